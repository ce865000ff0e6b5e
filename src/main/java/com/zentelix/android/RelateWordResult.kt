package com.zentelix.android

/** The related words the server gave for [word] (a JSON array as text, "" when the call failed). */
class RelateWordResult(val word: String, val words: String)
