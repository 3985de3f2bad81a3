package fr.prinerel.bot.api.plugin;

import java.util.Properties;

/**
 * What the plugin jar's plugin.properties says: the plugin's name and its main class.
 */
public class PluginDescriptor extends Properties {
}
