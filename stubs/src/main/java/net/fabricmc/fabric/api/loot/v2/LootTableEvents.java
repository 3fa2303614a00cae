// Stand-in for Fabric API's LootTableEvents: MODIFY fires for each loot table as the server loads it.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2960;
import net.minecraft.class_52;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = EventFactory.of(ls -> (rm, lm, id, b, src) -> {
        for (Modify l : ls) l.modifyLootTable(rm, lm, id, b, src);
    });

    public interface Modify {
        void modifyLootTable(Object resourceManager, Object lootManager, class_2960 id, class_52.class_53 tableBuilder, LootTableSource source);
    }
}
