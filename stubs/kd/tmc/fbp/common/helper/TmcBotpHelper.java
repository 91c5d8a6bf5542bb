/* Stand-in for the treasury base library (kd.tmc.fbp): links between source and target bills, kept in memory. */
package kd.tmc.fbp.common.helper;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.entity.DynamicObject;

public class TmcBotpHelper {

    private record Link(String srcEntity, Long srcId, String targetEntity, Long targetId) {
    }

    private static final CopyOnWriteArrayList<Link> LINKS = new CopyOnWriteArrayList<>();

    /** Links a source bill to a target bill; an existing identical link is not added again. */
    public static void saveRelation(String srcEntity, Long srcId, String targetEntity, Long targetId) {
        LINKS.addIfAbsent(new Link(srcEntity, srcId, targetEntity, targetId));
    }

    /** Removes the links of that target entity between that source id and that target id. */
    public static void deleteRation(String targetEntity, Long srcId, Long targetId) {
        LINKS.removeIf(l -> l.targetEntity().equals(targetEntity)
                && Objects.equals(l.srcId(), srcId) && Objects.equals(l.targetId(), targetId));
    }

    /** The first linked source bill of srcEntity for that target bill, loaded, or null. */
    public static DynamicObject getSourceBill(String targetEntity, Object targetId, String srcEntity) {
        Long target = targetId == null ? null : ((Number) targetId).longValue();
        for (Link l : LINKS) {
            if (l.targetEntity().equals(targetEntity) && l.srcEntity().equals(srcEntity)
                    && Objects.equals(l.targetId(), target)) {
                return TmcDataServiceHelper.loadSingle(l.srcId(), srcEntity);
            }
        }
        return null;
    }
}
