/*
 * Runs the whole load-and-dispatch path against a mocked JDA. It writes a plugin.properties naming
 * TestPlugin into a directory, loads it through Ordinal, then feeds mocked messages. TestPlugin
 * stores itself in the static enabled field and registers two commands and a listener. TestCommand
 * appends its name and arguments to the shared runs list, which the final assertion checks.
 */
package fr.prinerel.bot.api;

import fr.prinerel.bot.api.commands.Command;
import fr.prinerel.bot.api.plugin.Plugin;
import net.dv8tion.jda.api.*;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;
import org.junit.Test;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class OrdinalTest {
    static final List<String> runs = new ArrayList<>();
    static TestPlugin enabled;

    public static class TestPlugin extends Plugin {
        /**
         * Kept so the test can verify it reached jda.addEventListener.
         */
        final ListenerAdapter listener = new ListenerAdapter() {};
        final Command echo = new TestCommand("echo"), op = new TestCommand("op");

        @Override
        public void onEnable() {
            enabled = this;
            getCommandRegistry().registerCommand(echo, this);
            getCommandRegistry().registerCommand(op, this);
            getJDAListenerManager().registerJDAListener(listener);
        }
    }

    static class TestCommand extends Command {
        TestCommand(String name) {
            super(name, "");
        }

        @Override
        public void run(MessageReceivedEvent e, String[] args) {
            runs.add(name + Arrays.toString(args));
        }

        @Override
        public boolean isOpCommand() {
            return name.equals("op");
        }
    }

    static void send(String content, boolean administrator) {
        // Deep stubs let the getMessage and getMember call chains be stubbed without building real
        // objects.
        MessageReceivedEvent event = mock(MessageReceivedEvent.class, RETURNS_DEEP_STUBS);
        when(event.getMessage().getContentRaw()).thenReturn(content);
        when(event.getMember().hasPermission(Permission.ADMINISTRATOR)).thenReturn(administrator);
        // Dispatches through the static accessor, so it targets the Ordinal most recently built in
        // the test.
        Ordinal.getOrdinal().onMessageReceived(event);
    }

    @Test
    public void loadsThePluginAndRunsItsCommands() throws Exception {
        JDA jda = mock(JDA.class);
        Ordinal ordinal = new Ordinal(jda);
        // A directory serves as the class loader entry, and TestPlugin itself resolves through the
        // parent loader from the test classpath.
        Files.writeString(Files.createDirectories(Path.of("target/plugins/test")).resolve("plugin.properties"),
                "name=test\nmain=" + TestPlugin.class.getName());
        ordinal.loadPlugins(new File("target/plugins"));
        assertEquals("test", enabled.getPluginDescriptor().getProperty("name"));
        verify(jda).addEventListener(enabled.listener);
        // Registered under another plugin instance to show that getPluginCommands filters by
        // owner.
        ordinal.registerCommand(new TestCommand("other"), new TestPlugin());
        assertEquals(Set.of(enabled.echo, enabled.op), ordinal.getPluginCommands(enabled));

        send("!echo a b", false);
        send("!echo", false);
        send("echo a b", false);
        send("!op x", false);
        send("!op y", true);
        ordinal.unRegisterCommand(enabled.echo);
        send("!echo c", false);
        // "echo a b" lacks the prefix, "!op x" comes from a non-administrator and "!echo c"
        // follows unregistering, so none of them run.
        assertEquals(List.of("echo[a, b]", "echo[]", "op[y]"), runs);
    }
}
