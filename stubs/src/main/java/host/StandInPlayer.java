/* Stand-in host: a player of the stand-in server, driven from its console. */
package host;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
    private final Host host;
    private final String name;
    private final StandInInventory inventory = new StandInInventory(null, 36, "Inventory");
    InventoryView view;
    boolean online = true;

    StandInPlayer(Host host, String name) {
        this.host = host;
        this.name = name;
    }

    /** The UUID an offline-mode server gives this name, so it is the same at each join. */
    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid(name);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        // Messages are printed to the host's output, tagged with the player's name, rather than
        // sent to a game client.
        host.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String node) {
        return host.hasPermission(name, node);
    }

    @Override
    public boolean isOp() {
        return host.ops.contains(name);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(final Inventory top) {
        // Unlike Bukkit, no open or close event fires here, and any earlier view is simply
        // replaced.
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }
        };
        return view;
    }

    @Override
    public void closeInventory() {
        view = null;
    }
}
