// Stand-in for the app maker's UI library (not served anywhere): texts of its confirm sheet.
package app.sheet

class SheetConfig {
    var title: String = ""
    var message: String = ""
    var cancel: String = ""
    var ok: String = ""
}
