// Stands in for onegravity contactpicker's ContactSortOrder (the library is refused by the
// registry): the order of the picker's list; AUTOMATIC is by display name.
package com.onegravity.contactpicker.contact;

public enum ContactSortOrder {
    AUTOMATIC
}
