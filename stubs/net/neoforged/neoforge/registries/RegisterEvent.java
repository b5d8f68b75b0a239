// Stand-in for NeoForge 21.1's registration event, posted on the mod bus by the host; deferred entries are
// made when it runs.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * Has no register methods, unlike NeoForge's RegisterEvent.
 */
public class RegisterEvent extends Event {
}
