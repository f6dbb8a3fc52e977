// Stands in for onegravity contactpicker's ContactPictureType (the library is refused by the
// registry): the shape of the contact badge. The stand-in picker lists contacts as text rows and
// draws no badge.
package com.onegravity.contactpicker.picture;

public enum ContactPictureType {
    ROUND
}
