package fr.prinerel.bot.api.commands;

import fr.prinerel.bot.api.plugin.Plugin;

import java.util.Set;

/**
 * Keeps commands tied to the plugin that registered them, so getPluginCommands can return one
 * plugin's set.
 */
public interface ICommandRegistry {

    /**
     * For registering a command
     *
     * @param command the command
     * @param plugin the plugin that uses the command
     */
    void registerCommand(final Command command, final Plugin plugin);

    /**
     * For un-registering a command
     *
     * @param command the command
     */
    void unRegisterCommand(final Command command);

    /**
     * Get commands associated to a specific plugin
     *
     * @param plugin the plugin
     * @return the commands
     */
    Set<Command> getPluginCommands(final Plugin plugin);
}
