package com.valvira.tennispalpro.features.common;

/**
 * Receives the adapter position of a long-clicked list item.
 */
public interface ItemLongClickListener {
    void itemLongClicked(int position);
}
