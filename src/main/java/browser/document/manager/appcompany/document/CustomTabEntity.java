/*
 * Supplies a tab's title and the resource ids of its selected and unselected icons.
 */
package browser.document.manager.appcompany.document;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
