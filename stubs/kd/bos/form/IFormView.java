/* Stand-in for the business platform (kd.bos): the view a form plug-in talks to. */
package kd.bos.form;

public interface IFormView {

    void showForm(FormShowParameter parameter);

    void showTipNotification(String message);

    void updateView(String key);
}
