/*
 * Stand-in for the business platform (kd.bos): a plain view for a caller to hand in. It keeps and
 * prints what it is asked to show, since there is no client to show it on.
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.List;

public class SimpleFormView implements IFormView {
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    private final List<String> updatedKeys = new ArrayList<>();

    @Override
    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
        System.out.println("show form: " + parameter);
    }

    @Override
    public void showTipNotification(String message) {
        tips.add(message);
        System.out.println("tip: " + message);
    }

    @Override
    public void updateView(String key) {
        updatedKeys.add(key);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public List<String> getTips() {
        return tips;
    }

    public List<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
