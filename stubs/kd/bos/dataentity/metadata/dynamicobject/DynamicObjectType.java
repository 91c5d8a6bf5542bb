/* Stand-in for the business platform (kd.bos): the type of a bill, base-data record or entry row, known by its name. */
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicObjectType {
    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
