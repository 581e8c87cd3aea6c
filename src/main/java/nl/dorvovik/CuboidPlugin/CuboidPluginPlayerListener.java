/*
 * Records two-corner cuboid selections from right-clicks on blocks. A click counts only when the
 * player holds the item whose type id equals the plugin's cuboidtool and has the
 * cuboidplugin.select permission. Each counted click sets one corner and stores its coordinates in
 * the shared static CuboidPlugin.selected map, under keys made of the player's name plus a suffix.
 * Clicks alternate between the first and second corner, so code reading the map sees the second
 * corner as null until it is set.
 */
package nl.dorvovik.CuboidPlugin;

import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

public class CuboidPluginPlayerListener extends PlayerListener {
    /**
     * Static, so every listener instance shares it, and each constructor call replaces it with the
     * given plugin.
     */
    public static CuboidPlugin plugin;
    
    public CuboidPluginPlayerListener(CuboidPlugin instance) {
        plugin = instance;
    }
    
    @Override
    public void onPlayerInteract(PlayerInteractEvent event) {
        // The && short-circuits, so the permission check only runs for right-clicks on blocks made
        // with the tool in hand; any other interaction is ignored.
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && event.getPlayer().getItemInHand().getTypeId() == plugin.cuboidtool && plugin.checkpermissions(event.getPlayer(),"cuboidplugin.select")) {
        	// _mode is 1 after the first point and 2 after the second; the click after that starts a new selection
        	if (CuboidPlugin.selected.get(event.getPlayer().getName()+"_mode") == null) {
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_mode",1);
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_x1",event.getClickedBlock().getX());
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_y1",event.getClickedBlock().getY());
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_z1",event.getClickedBlock().getZ());
        		// Nulling the second corner stops a point from an earlier selection pairing with
        		// the new first point.
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_x2",null);
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_y2",null);
        		CuboidPlugin.selected.put(event.getPlayer().getName()+"_z2",null);
        		event.getPlayer().sendMessage("§7First point selected. ("+event.getClickedBlock().getX()+", "+event.getClickedBlock().getY()+", "+event.getClickedBlock().getZ()+")");
        	} else if (CuboidPlugin.selected.get(event.getPlayer().getName()+"_mode") == 1) {
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_mode",2);
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_x2",event.getClickedBlock().getX());
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_y2",event.getClickedBlock().getY());
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_z2",event.getClickedBlock().getZ());
                event.getPlayer().sendMessage("§7Second point selected. ("+event.getClickedBlock().getX()+", "+event.getClickedBlock().getY()+", "+event.getClickedBlock().getZ()+")");
        	} else if (CuboidPlugin.selected.get(event.getPlayer().getName()+"_mode") == 2) {
                // A mode value other than null, 1 or 2 matches no branch, so the click changes
                // nothing.
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_mode",1);
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_x1",event.getClickedBlock().getX());
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_y1",event.getClickedBlock().getY());
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_z1",event.getClickedBlock().getZ());
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_x2",null);
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_y2",null);
                CuboidPlugin.selected.put(event.getPlayer().getName()+"_z2",null);
                event.getPlayer().sendMessage("§7First point selected. ("+event.getClickedBlock().getX()+", "+event.getClickedBlock().getY()+", "+event.getClickedBlock().getZ()+")");
        	}
        }
    }
    
}
