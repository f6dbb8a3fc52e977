package com.valvira.tennispalpro.features.common;

/**
 * Receives the adapter position of a clicked list item.
 */
public interface ItemClickListener {
    void itemClicked(int position);
}
