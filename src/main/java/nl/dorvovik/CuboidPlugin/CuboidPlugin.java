/*
 * Bukkit plugin that lets a player fill, replace, wall in, box in or measure a cuboid region whose
 * corners and mode sit in the static selected map under keys built from the player's name plus
 * suffixes such as _mode, _x1 and _z2. onEnable registers the interact listener, picks the
 * permission source (Permissions plugin or op status), and calls reload to read tool, limit and
 * logging settings. Each command then follows the same path: reject console senders, check the
 * node, require mode 2, parse "id" or "id:data", validate with is_block, count the region against
 * the limit, edit the world block by block, then message and optionally log.
 */
package nl.dorvovik.CuboidPlugin;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the configuration read by reload and the permission mode set in onEnable; every command
 * handler reads both.
 */
public class CuboidPlugin extends JavaPlugin {
	
	//Loggers
	public static final Logger log = Logger.getLogger("Minecraft");
	
	//Listeners
	private final CuboidPluginPlayerListener playerListener = new CuboidPluginPlayerListener(this);
	
	//Permissions
	public static PermissionHandler Permissions = null;
	/**
	 * Chooses the branch in checkpermissions; it is assigned only inside onEnable's hook, and
	 * keeps its default false when that hook is skipped.
	 */
	public Boolean usingpermissions = false;
	
	//Config
	public int cuboidtool = 280;
	/**
	 * Block limit compared with the full volume of the selection; a value of 0 or below turns the
	 * limit off, because the handlers then overwrite the count with this value so the check always
	 * passes.
	 */
	public int cuboidmaxblocks = 32768;
	/**
	 * Boxed Boolean, which is why the handlers test it with equals(true) rather than using it as a
	 * plain condition.
	 */
	public Boolean cuboidlogging = true;
	
	//Player selections
	public static HashMap<String, Integer> selected = new HashMap<String, Integer>();
	
	/**
	 * Reports shutdown on standard output instead of through the shared logger.
	 */
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is disabled!" );
	}

	public void onEnable() {
		//Register events
		PluginManager pm = this.getServer().getPluginManager();
		// The listener was built with this plugin instance, so it can reach the shared selection
		// map and settings.
		pm.registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Normal, this);
		
		//Get plugin information
		PluginDescriptionFile pdfFile = this.getDescription();
		
		//Hook into permissions
		Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");
		// The hook runs only while the static handler is still null; the log line states which
		// permission mode the plugin started in.
		if (CuboidPlugin.Permissions == null) {
	        if (permissionsPlugin != null) {
	        	// Casts on the assumption that the plugin registered as "Permissions" is that
	        	// library's class, and stores its handler statically.
	        	CuboidPlugin.Permissions = ((Permissions)permissionsPlugin).getHandler();
	        	log.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled with permissions!"); 
	        	usingpermissions = true;
	        } else {
	        	log.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled with op-only permissions!"); 
	        	usingpermissions = false;
	        }
	    }
		
		// Settings are loaded last, so the tool, limit and logging values hold config values
		// before any command runs.
		reload();
	}
	
	/**
	 * Uses the node string only when a Permissions handler was hooked; otherwise it ignores the
	 * node and allows server operators alone.
	 */
	public boolean checkpermissions(Player player, String permission) { //Check whether permissions work, and whether the player can use it
		if (usingpermissions) {
			return Permissions.has(player, permission);
		}
		return player.isOp();
	}
	
	public boolean is_block(int id) {
		// Material.getMaterial gives null for an unknown id and contains(null) is false, so only
		// ids that map to a Material and lie within 0..255 pass; for example 300 fails on the
		// range and a negative id fails both tests.
		if (Arrays.asList(Material.values()).contains(Material.getMaterial(id)) && id >= 0 && id <= 255) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Loads the file, reads each key with the same default as its field initializer, then saves
	 * the configuration back to disk; call it after changing the file to apply new values.
	 */
	public void reload() {
		//Load Settings
		this.getConfiguration().load();
		cuboidtool = this.getConfiguration().getInt("cuboid.tool", 280);
		cuboidmaxblocks = this.getConfiguration().getInt("cuboid.maxblocks", 32768);
		cuboidlogging = this.getConfiguration().getBoolean("cuboid.logging", true);
		this.getConfiguration().save();
	}
	
	/**
	 * Dispatches on the command name, ignoring case; each known command returns true whatever the
	 * outcome, and only unknown names fall through to false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) { //Commands
		if (command.getName().equalsIgnoreCase("cuboid")) { //If command param is cuboid
			// Console senders have no world or selection, so the refusal goes to the server log
			// rather than to the sender.
			if (!(sender instanceof Player)) { //If the sender is no player
				log.info("This command cannot be used in the console.");
				return true;
			}
			
			// Safe to cast only after the instanceof check above.
			Player player = (Player)sender;
			
			// Each command has its own node, so fill, replace, walls, box and size can be granted
			// separately.
			if (checkpermissions(player, "cuboidplugin.cuboid")) { //If the user can use cuboid
				// The null test comes first because comparing a null Integer with 2 would unbox it
				// and throw; mode 2 is the only value treated as a finished selection.
				if (selected.get(player.getName()+"_mode") != null && selected.get(player.getName()+"_mode") == 2) {
					if (args.length >= 1) {
						try {
							int id;
							int data;
							
							// "35:14" yields id 35 and data 14; a bare "35" yields data 0. The -1
							// limit keeps trailing empty parts, so "35:" gives an empty data
							// string that fails parsing and lands in the catch. Parts beyond the
							// second are ignored.
							if (args[0].contains(":")) {
								String[] parts = args[0].split(":", -1);
								id = Integer.parseInt(parts[0]);
								data = Integer.parseInt(parts[1]);
	                        } else {
	                        	id = Integer.parseInt(args[0]);
	                        	data = 0;
	                        }
							
							// Unparseable ids are caught below; this test rejects numeric ids with
							// no matching block material.
							if (is_block(id)) {
								//Check amount of blocks
								int count = 0;
								// Bounds run from min to max of each corner pair inclusive, so the
								// count is (|x1-x2|+1)*(|y1-y2|+1)*(|z1-z2|+1); corners (0,0,0)
								// and (2,1,3) give 3*2*4 = 24.
								for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
									for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
										for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
											count++;
										}
									}
								}
								
								//Check maximum amount of blocks
								if (cuboidmaxblocks <= 0) {
									// Forces the comparison below to succeed when the limit is 0
									// or negative, which means no limit.
									count = cuboidmaxblocks;
								}
								// The limit is checked before any block changes, so a region is
								// either filled entirely or left untouched.
								if (count <= cuboidmaxblocks) { //If it's not over maximum blocks
									//Set the blocks
									for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
										for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
											for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
												// Data is set after the type so it applies to the
												// newly placed block; data is cast to byte without a
												// range check, so 300 becomes 44.
												player.getWorld().getBlockAt(forx,fory,forz).setTypeId(id);
												player.getWorld().getBlockAt(forx,fory,forz).setData((byte) data);
											}
										}
									}
									
									//Print message
									player.sendMessage("§7Area cuboided with "+Material.getMaterial(id).name().toLowerCase().replace("_"," ")+"!");
									// Logging only covers successful edits; rejected commands are
									// reported to the player alone.
									if (cuboidlogging.equals(true)) {
										log.info(player.getName()+" cuboided a area with "+Material.getMaterial(id).name().toLowerCase().replace("_"," ")+"!");
									}
								} else { //If it's over maximum blocks
									// The region was counted but nothing was changed.
									player.sendMessage("§cOver server maximum.");
								}
							} else { //If no block
								player.sendMessage("§cUnknown block.");
							}
						} catch (NumberFormatException e) {
							// Any non-numeric id or data part, including an empty one, is reported
							// as an unknown block.
							player.sendMessage("§cUnknown block.");
						}
					} else { //If no id is supplied
                        // Fill needs one argument; extra arguments are ignored.
                        player.sendMessage("§cNo id choosed.");
					}
				} else { //If no cuboid selection is made
					player.sendMessage("§cNo cuboid selected.");
				}
			} else { //If player is not allowed to use cuboid
				player.sendMessage("§cCannot use cuboid. You don't have permissions!");
			}
			
			// Returning true stops Bukkit from printing the command's usage text after the
			// messages above.
			return true;
		} else if (command.getName().equalsIgnoreCase("replace")) { //If command param is replace
			if (!(sender instanceof Player)) { //If the sender is no player
				log.info("This command cannot be used in the console.");
				return true;
			}
			
			Player player = (Player)sender;
			
			if (checkpermissions(player, "cuboidplugin.replace")) { //If the player is allowed to use replace
				if (selected.get(player.getName()+"_mode") != null && selected.get(player.getName()+"_mode") == 2) {
					// Replace needs a source and a target block; both follow the same id[:data]
					// format.
					if (args.length >= 2) {
						try {
							int from_id;
							int from_data;
							
							//Split and check datavalue of from block
							if (args[0].contains(":")) {
								String[] parts = args[0].split(":", -1);
								from_id = Integer.parseInt(parts[0]);
								from_data = Integer.parseInt(parts[1]);
	                        } else {
	                        	from_id = Integer.parseInt(args[0]);
	                        	from_data = 0;
	                        }
							
							int to_id;
							int to_data;
							
							//Split and create datavalue to to block
							if (args[1].contains(":")) {
								String[] parts = args[1].split(":", -1);
								to_id = Integer.parseInt(parts[0]);
								to_data = Integer.parseInt(parts[1]);
	                        } else {
	                        	to_id = Integer.parseInt(args[1]);
	                        	to_data = 0;
	                        }
							
							// Both ids must map to block materials; a bad target is reported the
							// same way as a bad source.
							if (is_block(from_id) && is_block(to_id)) { //If it's a number + a actual block
								//Check amount of blocks
								int count = 0;
								// The limit counts the whole selection, not only the blocks that
								// will actually match the source type.
								for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
									for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
										for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
											count++;
										}
									}
								}
								
								//Check maximum amount of blocks
								if (cuboidmaxblocks <= 0) {
									// Same unlimited rule as in the fill command.
									count = cuboidmaxblocks;
								}
								// Only matching blocks are rewritten; all others in the region
								// stay as they are.
								if (count <= cuboidmaxblocks) { //If it's not over maximum blocks
									for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
										for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
											for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
												// Whether the source data matters depends on the raw
												// argument having a colon: "1:0" matches only blocks
												// with data 0, while "1" matches type 1 with any
												// data.
												if (args[0].contains(":")) { //If a from data value is given
													// Both type and data must match here; the data
													// compare is between the block's byte and the parsed
													// int.
													if (player.getWorld().getBlockAt(forx,fory,forz).getTypeId() == from_id && player.getWorld().getBlockAt(forx,fory,forz).getData() == from_data) { //If type + datavalue matches
														player.getWorld().getBlockAt(forx,fory,forz).setTypeId(to_id);
														// The target data is applied even when the source
														// had none, defaulting to 0 when the target has no
														// colon.
														player.getWorld().getBlockAt(forx,fory,forz).setData((byte) to_data);
													}
												} else { //If no datavalue is given, ignore the datavalue
													// Type-only match, for when the source argument
													// carried no data value.
													if (player.getWorld().getBlockAt(forx,fory,forz).getTypeId() == from_id) { //If type matches
														player.getWorld().getBlockAt(forx,fory,forz).setTypeId(to_id);
														player.getWorld().getBlockAt(forx,fory,forz).setData((byte) to_data);
													}
												}
											}
										}
									}
									
									//Print message
									player.sendMessage("§7Area replaced from "+Material.getMaterial(from_id).name().toLowerCase().replace("_"," ")+" to "+Material.getMaterial(to_id).name().toLowerCase().replace("_"," ")+"!");
									// The log names both materials, in the same form as the player
									// message.
									if (cuboidlogging.equals(true)) {
										log.info(player.getName()+" replaced a area from "+Material.getMaterial(from_id).name().toLowerCase().replace("_"," ")+" to "+Material.getMaterial(to_id).name().toLowerCase().replace("_"," ")+"!");
									}
								} else { //If over maximum blocks
									player.sendMessage("§cOver server maximum.");
								}
							} else { //If no block
								player.sendMessage("§cUnknown block.");
							}
						} catch (NumberFormatException e) {
							player.sendMessage("§cUnknown block.");
						}
					} else { //If no to and from ids are given
                        player.sendMessage("§cNo id choosed.");
					}
				} else { //If no cuboid has been made
					player.sendMessage("§cNo cuboid selected.");
				}
			} else { //If no permissions
				player.sendMessage("§cCannot use replace. You don't have permissions!");
			}
			
			return true;
		} else if (command.getName().equalsIgnoreCase("walls")) { //If command param is walls
			if (!(sender instanceof Player)) { //If sender is not a player
				log.info("This command cannot be used in the console.");
				return true;
			}
			
			Player player = (Player)sender;
			
			if (checkpermissions(player, "cuboidplugin.walls")) { //If the player can use walls
				if (selected.get(player.getName()+"_mode") != null && selected.get(player.getName()+"_mode") == 2) { //If a cuboid is made
					if (args.length >= 1) {
						try {
							int id;
							int data;
							
							if (args[0].contains(":")) {
								String[] parts = args[0].split(":", -1);
								id = Integer.parseInt(parts[0]);
								data = Integer.parseInt(parts[1]);
	                        } else {
	                        	id = Integer.parseInt(args[0]);
	                        	data = 0;
	                        }
							
							// Validation mirrors the fill command.
							if (is_block(id)) { //If a actual block
								//Check amount of blocks
								int count = 0;
								// The limit uses the full volume even though walls change fewer
								// blocks; a 5x3x5 region counts as 75.
								for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
									for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
										for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
											count++;
										}
									}
								}
								
								//Check maximum amount of blocks
								if (cuboidmaxblocks <= 0) {
									count = cuboidmaxblocks;
								}
								if (count <= cuboidmaxblocks) { //If it's not over maximum blocks
									for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
										for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
											for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
												// A block is set when it lies on the min or max x
												// plane or the min or max z plane, with y
												// unrestricted, so the floor and roof interiors are
												// skipped; in a 5x3x5 region that is 5*5-3*3 = 16
												// columns, times 3 levels, so 48 blocks.
												if (forx == Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")) || forx == Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")) || forz == Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")) || forz == Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2"))) {
													player.getWorld().getBlockAt(forx,fory,forz).setTypeId(id);
													player.getWorld().getBlockAt(forx,fory,forz).setData((byte) data);
												}
											}
										}
									}
									
									//Print message
									player.sendMessage("§7Created walls in area from "+Material.getMaterial(id).name().toLowerCase().replace("_"," ")+"!");
									// Logged only when the logging setting is on.
									if (cuboidlogging.equals(true)) {
										log.info(player.getName()+" created walls in area from "+Material.getMaterial(id).name().toLowerCase().replace("_"," ")+"!");
									}
								} else { //If over maximum blocks
									player.sendMessage("§cOver server maximum.");
								}
							} else { //If no block
								player.sendMessage("§cUnknown block.");
							}
						} catch (NumberFormatException e) {
							player.sendMessage("§cUnknown block.");
						}
					} else { //If no id is given
                        player.sendMessage("§cNo id choosed.");
					}
				} else { //If no cuboid is made
					player.sendMessage("§cNo cuboid selected.");
				}
			} else { //If no permissions
				player.sendMessage("§cCannot use walls. You don't have permissions!");
			}
			
			return true;
		} else if (command.getName().equalsIgnoreCase("box")) { //If command param is box
			if (!(sender instanceof Player)) { //If sender is no player
				log.info("This command cannot be used in the console.");
				return true;
			}
			
			Player player = (Player)sender;
			
			if (checkpermissions(player, "cuboidplugin.box")) { //If permissions allow usage of box
				if (selected.get(player.getName()+"_mode") != null && selected.get(player.getName()+"_mode") == 2) { //If cuboid is made
					if (args.length >= 1) {
						try {
							int id;
							int data;
							
							if (args[0].contains(":")) {
								String[] parts = args[0].split(":", -1);
								id = Integer.parseInt(parts[0]);
								data = Integer.parseInt(parts[1]);
	                        } else {
	                        	id = Integer.parseInt(args[0]);
	                        	data = 0;
	                        }
							
							if (is_block(id)) { //If a real block
								//Check amount of blocks
								int count = 0;
								// As with walls, the limit counts the whole volume, not just the
								// shell.
								for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
									for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
										for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
											count++;
										}
									}
								}
								
								//Check maximum amount of blocks
								if (cuboidmaxblocks <= 0) {
									count = cuboidmaxblocks;
								}
								if (count <= cuboidmaxblocks) { //If under maximum blocks
									for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
										for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
											for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
												// Adds the min and max y planes to the wall test; a
												// 5x3x5 region sets 75-3*1*3 = 66 blocks and leaves
												// the 9 inner ones.
												if (forx == Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")) || forx == Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")) || fory == Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")) || fory == Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")) || forz == Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")) || forz == Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2"))) {
													player.getWorld().getBlockAt(forx,fory,forz).setTypeId(id);
													player.getWorld().getBlockAt(forx,fory,forz).setData((byte) data);
												}
											}
										}
									}
									
									//Print out message
									player.sendMessage("§7Created a box in area from "+Material.getMaterial(id).name().toLowerCase().replace("_"," ")+"!");
									if (cuboidlogging.equals(true)) {
										log.info(player.getName()+" created a box in area from "+Material.getMaterial(id).name().toLowerCase().replace("_"," ")+"!");
									}
								} else { //If over maximum blocks
									// Nothing was placed because the whole volume exceeds the
									// limit.
									player.sendMessage("§cOver server maximum.");
								}
							} else { //If no real block
								player.sendMessage("§cUnknown block.");
							}
						} catch (NumberFormatException e) {
							player.sendMessage("§cUnknown block.");
						}
					} else { //If no id is given
                        player.sendMessage("§cNo id choosed.");
					}
				} else {
					player.sendMessage("§cNo cuboid selected.");
				}
			} else {
				player.sendMessage("§cCannot use box. You don't have permissions!");
			}
			
			return true;
		} else if (command.getName().equalsIgnoreCase("size")) { //If command param is size
			if (!(sender instanceof Player)) { //If sender is no player
				log.info("This command cannot be used in the console.");
				return true;
			}
			
			Player player = (Player)sender;
			
			// Uses its own node, so measuring can be allowed without any editing command.
			if (checkpermissions(player, "cuboidplugin.size")) { //If permissions allow usage of size
				if (selected.get(player.getName()+"_mode") != null && selected.get(player.getName()+"_mode") == 2) { //If cuboid is made
					//Get the amount of blocks
					int count = 0;
					// Same inclusive count as the other commands, so this number is exactly what
					// they compare against the limit.
					for (int forx = Math.min(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx <= Math.max(selected.get(player.getName()+"_x1"),selected.get(player.getName()+"_x2")); forx++) {
						for (int fory = Math.min(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory <= Math.max(selected.get(player.getName()+"_y1"),selected.get(player.getName()+"_y2")); fory++) {
							for (int forz = Math.min(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz <= Math.max(selected.get(player.getName()+"_z1"),selected.get(player.getName()+"_z2")); forz++) {
								count++;
							}
						}
					}
					
					//Print out message
					player.sendMessage("§7This selection has "+count+" blocks!");
					// Logs the size request only when logging is enabled.
					if (cuboidlogging.equals(true)) {
						log.info(player.getName()+" got the size of a selection with "+count+" blocks!");
					}
				} else { //If no cuboid made
					player.sendMessage("§cNo cuboid selected.");
				}
			} else { //If no permissions
				player.sendMessage("§cCannot use size. You don't have permissions!");
			}
			
			return true;
		}
		// Returned for command names none of the branches handle, letting Bukkit show its usage
		// message.
		return false; 
	}
}
