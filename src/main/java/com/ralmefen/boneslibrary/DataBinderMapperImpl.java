/*
 * Declares a data-binding mapper subclass that adds no methods or fields of its own.
 */
package com.ralmefen.boneslibrary;

import android.util.SparseIntArray;

import androidx.databinding.a_2;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(0);
    }
}
