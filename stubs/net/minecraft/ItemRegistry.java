// Stand-in for the host (Minecraft): the item registry, one item per id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ItemRegistry {
    private final Map<class_2960, class_1792> items = new LinkedHashMap<>();

    public class_2960 method_10221(class_1792 item) {
        return item.id;
    }

    public Set<class_2960> method_10235() {
        return items.keySet();
    }

    /** The item under "namespace:path" (or "path" in minecraft), registered on first use. */
    public class_1792 register(String fullId) {
        int colon = fullId.indexOf(':');
        class_2960 id = colon < 0 ? class_2960.method_60655("minecraft", fullId)
            : class_2960.method_60655(fullId.substring(0, colon), fullId.substring(colon + 1));
        return items.computeIfAbsent(id, class_1792::new);
    }
}
