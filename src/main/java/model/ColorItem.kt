package model

/** A menu text colour as "#RRGGBB". */
data class ColorItem(val hexColor: String? = null)
