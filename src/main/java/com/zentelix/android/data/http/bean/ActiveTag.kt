/*
 * Declares ActiveTag as an empty class with no fields or behaviour.
 */
package com.zentelix.android.data.http.bean

class ActiveTag{

}
