/*
 * Hosts a JDA Discord bot whose commands and listeners come from plugins loaded out of a folder.
 * The constructor publishes the instance through a static accessor and subscribes it to JDA, so it
 * must exist before loadPlugins runs any plugin. loadPlugins gives each folder entry its own class
 * loader, reads its plugin.properties, creates the named main class, attaches the descriptor and
 * enables it. Commands live in one map from command to owning plugin, and onMessageReceived scans
 * that map for every message.
 */
package fr.prinerel.bot.api;

import fr.prinerel.bot.api.bots.IJDAListenerManager;
import fr.prinerel.bot.api.commands.Command;
import fr.prinerel.bot.api.commands.ICommandRegistry;
import fr.prinerel.bot.api.plugin.Plugin;
import fr.prinerel.bot.api.plugin.PluginDescriptor;
import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.Permission;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;
import net.dv8tion.jda.api.requests.GatewayIntent;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Ordinal extends ListenerAdapter implements ICommandRegistry, IJDAListenerManager {
    /**
     * Holds the most recently constructed instance; a later construction replaces it.
     */
    private static Ordinal ordinal;
    private final JDA jda;
    /**
     * Concurrent so JDA event threads can iterate while plugins register or unregister commands.
     */
    private final Map<Command, Plugin> commands = new ConcurrentHashMap<>();

    public Ordinal(final JDA jda) {
        this.jda = jda;
        ordinal = this;
        jda.addEventListener(this);
    }

    public static void main(String[] args) throws Exception {
        new Ordinal(JDABuilder.createDefault(System.getenv("DISCORD_TOKEN"))
                .enableIntents(GatewayIntent.MESSAGE_CONTENT).build()).loadPlugins(new File("plugins"));
    }

    public void loadPlugins(final File folder) throws Exception {
        File[] jars = folder.listFiles();
        // listFiles returns null when the folder is missing or not a directory, and then nothing
        // loads.
        for (File jar : jars == null ? new File[0] : jars) {
            // Parenting on this class's loader lets the plugin's classes share the API types, so
            // the cast to Plugin holds.
            URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Ordinal.class.getClassLoader());
            PluginDescriptor descriptor = new PluginDescriptor();
            descriptor.load(loader.findResource("plugin.properties").openStream());
            Plugin plugin = (Plugin) loader.loadClass(descriptor.getProperty("main")).getConstructor().newInstance();
            plugin.setPluginDescriptor(descriptor);
            // The descriptor is attached first so onEnable can already read it.
            plugin.onEnable();
        }
    }

    public static Ordinal getOrdinal() {
        return ordinal;
    }

    public ICommandRegistry getCommandRegistry() {
        return this;
    }

    public IJDAListenerManager getJDAListenerManager() {
        return this;
    }

    @Override
    public void onMessageReceived(MessageReceivedEvent e) {
        // The first word is the command token and the rest are arguments: "!echo a b" gives args
        // [a, b], while "!echo" gives an empty array.
        String[] words = e.getMessage().getContentRaw().split("\\s+");
        for (Command command : commands.keySet()) {
            // Every matching command runs, not just the first; an op command also needs a member,
            // so it never runs without one.
            if (words[0].equals(command.getPrefix() + command.getName()) && (!command.isOpCommand()
                    || e.getMember() != null && e.getMember().hasPermission(Permission.ADMINISTRATOR))) {
                command.run(e, Arrays.copyOfRange(words, 1, words.length));
            }
        }
    }

    @Override
    public void registerCommand(final Command command, final Plugin plugin) {
        commands.put(command, plugin);
    }

    @Override
    public void unRegisterCommand(final Command command) {
        commands.remove(command);
    }

    @Override
    public Set<Command> getPluginCommands(final Plugin plugin) {
        // Owners are compared by identity, scanning every registered command.
        return commands.keySet().stream().filter(command -> commands.get(command) == plugin).collect(Collectors.toSet());
    }

    @Override
    public void registerJDAListener(ListenerAdapter listener) {
        jda.addEventListener(listener);
    }

    @Override
    public void unRegisterJDAListener(ListenerAdapter listener) {
        jda.removeEventListener(listener);
    }
}
