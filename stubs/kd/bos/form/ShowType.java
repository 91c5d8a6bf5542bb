/* Stand-in for the business platform (kd.bos): where a form opens. */
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
