/* Stand-in for the business platform (kd.bos): builds the parameter that opens a bill list. */
package kd.bos.form;

import kd.bos.list.ListShowParameter;

public class ShowFormHelper {

    public static ListShowParameter createShowListForm(String billFormId, boolean isLookUp, int f7Style, boolean isMultiSelect) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setBillFormId(billFormId);
        return parameter;
    }
}
