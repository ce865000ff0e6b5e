/*
 * Gives a mutable list of MMProductComparableBeanItem entries its own type; it starts empty.
 */
package com.zentelix.android.data.http.bean

import java.util.ArrayList

class MMProductComparableBean : ArrayList<MMProductComparableBeanItem>()
