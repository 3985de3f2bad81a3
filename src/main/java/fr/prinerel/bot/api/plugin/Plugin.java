/*
 * Base class for plugins: each instance captures the Ordinal from Ordinal.getOrdinal() when
 * constructed and hands out that object's command registry and JDA listener manager. The
 * descriptor starts null and is only set through setPluginDescriptor.
 */
package fr.prinerel.bot.api.plugin;

import fr.prinerel.bot.api.Ordinal;
import fr.prinerel.bot.api.bots.IJDAListenerManager;
import fr.prinerel.bot.api.commands.ICommandRegistry;

import javax.annotation.Nullable;

public abstract class Plugin {
    private final Ordinal ordinal = Ordinal.getOrdinal();
    private PluginDescriptor pluginDescriptor;

    /**
     * Does nothing by default; subclasses override it to run their setup.
     */
    public void onEnable() {}

    public Ordinal getOrdinal() {
        return ordinal;
    }

    public ICommandRegistry getCommandRegistry() {
        return ordinal.getCommandRegistry();
    }

    public IJDAListenerManager getJDAListenerManager() {
        return ordinal.getJDAListenerManager();
    }

    @Nullable
    public PluginDescriptor getPluginDescriptor() {
        return pluginDescriptor;
    }

    public void setPluginDescriptor(final PluginDescriptor pluginDescriptor) {
        this.pluginDescriptor = pluginDescriptor;
    }
}
