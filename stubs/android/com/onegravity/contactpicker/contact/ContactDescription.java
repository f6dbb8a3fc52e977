// Stands in for onegravity contactpicker's ContactDescription (the library is refused by the
// registry): which detail the picker shows under each contact's name.
package com.onegravity.contactpicker.contact;

public enum ContactDescription {
    ADDRESS
}
