package com.zentelix.android.data.http.bean

import java.util.ArrayList

class MMProductComparableBean : ArrayList<MMProductComparableBeanItem>(){
    /**
     * Only delegates, so a bad index still throws IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): MMProductComparableBeanItem {
        return super.removeAt(index)
    }
}
