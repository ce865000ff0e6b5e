/*
 * Exercises the app's record-keeping channel methods through FlutterHost.invoke, with a fresh Room
 * database per test. Each call waits on the main looper for the reply, and answers are checked as
 * the JSON strings, booleans or empty strings the methods return. The migration tests write
 * version-1 and version-2 files by hand, then check that opening them through the app keeps their
 * rows, makes all five tables usable and leaves the file at version 3. AppDatabase caches its
 * instance in a static field, so that field is closed and cleared by reflection around every test.
 */
package com.zentelix.android

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.zentelix.android.data.db.AppDatabase
import com.zentelix.android.data.db.DATABASE_NAME
import io.flutter.plugin.common.FlutterHost
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The channel's local records (favourites, footprints, search history, searched products, read notes) in Room. */
@RunWith(RobolectricTestRunner::class)
class RecordsChannelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A reply sentinel distinct from null, so a method that never answers can be told apart from
     * one that answers null.
     */
    private val none = Any()

    /**
     * Runs both before and after every test, so none starts with or leaves behind an open
     * database.
     */
    @Before
    @After
    fun dropSharedDatabase() {
        // AppDatabase keeps one instance per process; each test has its own files, so it starts without one.
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        // With the field null, the next call builds a new instance on this test's database file.
        field.set(null, null)
    }

    /** Calls [method] through the registered channel and idles the main looper until it answers (or [waitMs] pass). */
    private fun call(method: String, vararg args: Pair<String, Any?>, waitMs: Long = 5000): Any? {
        var reply: Any? = none
        FlutterHost.invoke(method, mapOf(*args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // The loop runs at least once and stops at the deadline. Replies arrive on the main
        // thread, so each round runs posted work before checking.
        val end = System.currentTimeMillis() + waitMs
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // Identity comparison with the sentinel, so any reply, even null or an error string,
            // ends the wait.
            if (reply !== none) break
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
        return reply
    }

    /**
     * Parses a JSON array string and reads one key from each object as text, in the array's order;
     * a reply that is not a String fails the cast.
     */
    private fun ids(json: Any?, key: String = "itemId"): List<String> =
        JSONArray(json as String).let { a -> (0 until a.length()).map { a.getJSONObject(it).get(key).toString() } }

    @Test
    fun favouriteReadBackAndDelete() {
        val item = arrayOf("itemId" to "p1", "data" to "{\"title\":\"kettle\"}", "type" to "shop1", "price" to "9.9")
        // A favourite write answers true. type, data, isPush and price come back as collectType,
        // collectData, collectPush and notifyPrice.
        assertEquals(true, call("collectProduct", "operate" to "edit", "isPush" to true, *item))
        val one = JSONObject(call("collectProduct", "operate" to "getOne", "itemId" to "p1") as String)
        assertEquals("shop1", one.getString("collectType"))
        assertEquals("{\"title\":\"kettle\"}", one.getString("collectData"))
        assertEquals(true, one.getBoolean("collectPush"))
        assertEquals("9.9", one.getString("notifyPrice"))
        assertEquals(listOf("p1"), ids(call("collectProduct", "operate" to "getAll")))
        // A read that also carries the item's data and shop is answered too.
        assertEquals("9.9", JSONObject(call("collectProduct", *item, "operate" to "getOne") as String).getString("notifyPrice"))

        // Delete answers true; afterwards getOne gives "" and getAll "[]".
        assertEquals(true, call("collectProduct", "operate" to "delete", *item))
        assertEquals("", call("collectProduct", "operate" to "getOne", "itemId" to "p1"))
        assertEquals("[]", call("collectProduct", "operate" to "getAll"))
    }

    @Test
    fun footprintsListNewestFirst() {
        // Footprint writes answer "". The 5 ms sleep gives b a later timestamp than a, so the
        // newest-first order is fixed.
        assertEquals("", call("productFootprint", "operate" to "edit", "itemId" to "a", "type" to "jd", "data" to "{}"))
        Thread.sleep(5)
        assertEquals("", call("productFootprint", "operate" to "edit", "itemId" to "b", "type" to "tb", "data" to "{}"))
        assertEquals(listOf("b", "a"), ids(call("productFootprint", "operate" to "getAll")))
    }

    @Test
    fun sameSearchMovesToTopAndHistoryClears() {
        // " phone " and "phone" count as the same search. It is trimmed, moved to the top and not
        // duplicated, so the list reads phone then tv.
        for (words in listOf(" phone ", "tv", "phone")) {
            assertEquals("", call("operateHistorySearch", "operate" to "edit", "content" to words))
            Thread.sleep(5)
        }
        assertEquals(listOf("phone", "tv"), ids(call("operateHistorySearch", "operate" to "getAll"), "content"))
        assertEquals("", call("operateHistorySearch", "operate" to "deleteAll"))
        assertEquals("[]", call("operateHistorySearch", "operate" to "getAll"))
    }

    @Test
    fun searchHistoryKeepsNewestTen() {
        // Eleven searches with w11 the newest. The history keeps ten, so w1 is the one dropped.
        for (i in 1..11) {
            call("operateHistorySearch", "operate" to "edit", "content" to "w$i")
            Thread.sleep(2)
        }
        assertEquals((11 downTo 2).map { "w$it" }, ids(call("operateHistorySearch", "operate" to "getAll"), "content"))
    }

    @Test
    fun searchedProductIsListed() {
        assertEquals("", call("operateSearchProductHistory", "operate" to "edit", "itemId" to "s1", "content" to "rice"))
        val list = JSONArray(call("operateSearchProductHistory", "operate" to "getAll") as String)
        assertEquals("s1", list.getJSONObject(0).getString("itemId"))
        assertEquals("rice", list.getJSONObject(0).getString("content"))
    }

    @Test
    fun readNoteMarksItemRead() {
        // Read notes answer the strings "true" and "false", not booleans; an item never marked
        // reads "false".
        assertEquals("true", call("operateProductReadNote", "operate" to "edit", "itemId" to "n1"))
        assertEquals("true", call("operateProductReadNote", "operate" to "getOne", "itemId" to "n1"))
        assertEquals("false", call("operateProductReadNote", "operate" to "getOne", "itemId" to "n2"))
    }

    @Test
    fun channelGuards() {
        // A favourite write without a shop id answers false and stores nothing.
        assertEquals(false, call("collectProduct", "operate" to "edit", "itemId" to "p1", "data" to "{}"))
        // The rejected write left the table empty.
        assertEquals("[]", call("collectProduct", "operate" to "getAll"))
        // A blank operate answers nothing.
        assertSame(none, call("productFootprint", "operate" to " ", "itemId" to "a", waitMs = 200))
        assertSame(none, call("operateHistorySearch", "content" to "tv", waitMs = 200))
        // A read note without an item id answers "".
        assertEquals("", call("operateProductReadNote", "operate" to "getOne"))
    }

    /** Writes a database file at [version] with the tables that version had, one row in each, as Room left it. */
    private fun oldFile(version: Int) {
        // mkdirs because the databases directory need not exist yet in a fresh test sandbox.
        val file = app.getDatabasePath(DATABASE_NAME).apply { parentFile!!.mkdirs() }
        // use closes the database before the app opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `product_collect` (`id` TEXT NOT NULL, `collect_type` TEXT NOT NULL, `collect_date` INTEGER NOT NULL, `collect_data` TEXT NOT NULL, `collect_push` INTEGER NOT NULL, `notify_price` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `product_footprint` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("INSERT INTO product_collect VALUES (?, ?, ?, ?, ?, ?)", arrayOf<Any>("old", "shop", 1000L, "{}", 0, "5"))
            db.execSQL("INSERT INTO product_footprint VALUES (?, ?, ?, ?)", arrayOf<Any>("seen", "jd", 1000L, "{}"))
            // Only a version-2 file has search_history, with one row dated 1000.
            if (version == 2) {
                db.execSQL("CREATE TABLE `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `update_date` INTEGER NOT NULL)")
                db.execSQL("INSERT INTO search_history (content, update_date) VALUES (?, ?)", arrayOf<Any>("old words", 1000L))
            }
            // Room's master table is written with one identity row, so the file carries the table
            // Room keeps beside its own tables.
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES (42, ?)", arrayOf<Any>("v$version"))
            // Setting version writes SQLite's user_version, which Room reads to decide which
            // migrations run.
            db.version = version
        }
    }

    /** Opens the old file through the app, finds its rows kept, and uses all five tables. */
    private fun migratedFrom(version: Int) {
        oldFile(version)
        // Rows written before the upgrade must still be listed.
        assertEquals(listOf("old"), ids(call("collectProduct", "operate" to "getAll")))
        assertEquals(listOf("seen"), ids(call("productFootprint", "operate" to "getAll")))
        call("operateHistorySearch", "operate" to "edit", "content" to "new words")
        val words = ids(call("operateHistorySearch", "operate" to "getAll"), "content")
        // The old search row dated 1000 sorts after the new one. A version-1 file had no such
        // table, so only the new words appear.
        assertEquals(if (version == 2) listOf("new words", "old words") else listOf("new words"), words)
        call("operateSearchProductHistory", "operate" to "edit", "itemId" to "s1", "content" to "rice")
        assertEquals(listOf("s1"), ids(call("operateSearchProductHistory", "operate" to "getAll")))
        assertEquals("true", call("operateProductReadNote", "operate" to "edit", "itemId" to "n1"))
        // Reopening read-only shows the file was upgraded to user_version 3.
        assertEquals(3, SQLiteDatabase.openDatabase(app.getDatabasePath(DATABASE_NAME).path, null,
            SQLiteDatabase.OPEN_READONLY).use { it.version })
    }

    @Test
    fun openVersionOneFile() = migratedFrom(1)

    @Test
    fun openVersionTwoFile() = migratedFrom(2)
}
