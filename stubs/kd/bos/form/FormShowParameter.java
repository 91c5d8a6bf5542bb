/* Stand-in for the business platform (kd.bos): what a view is asked to open, with its custom parameters. */
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {
    private String formId;
    private final OpenStyle openStyle = new OpenStyle();
    private final Map<String, Object> customParams = new HashMap<>();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{formId=" + formId + ", showType=" + openStyle.getShowType() + ", customParams=" + customParams + "}";
    }
}
