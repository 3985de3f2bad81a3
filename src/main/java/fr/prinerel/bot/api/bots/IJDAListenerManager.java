package fr.prinerel.bot.api.bots;

import net.dv8tion.jda.api.hooks.ListenerAdapter;

/**
 * Lets callers add or remove JDA ListenerAdapter instances that act on incoming events.
 */
public interface IJDAListenerManager {

    /**
     * Register a listener that's make an action for an event
     *
     * @param listener the listener to register
     */
    void registerJDAListener(ListenerAdapter listener);

    /**
     * Remove a listener that's make an action for an event
     *
     * @param listener the listener to remove
     */
    void unRegisterJDAListener(ListenerAdapter listener);
}
