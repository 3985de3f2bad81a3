/*
 * Abstract base for chat commands: subclasses pass a name and description to the constructor and
 * implement run, which receives the message event and an argument array.
 */
package fr.prinerel.bot.api.commands;

import net.dv8tion.jda.api.events.message.MessageReceivedEvent;

public abstract class Command {

    protected final String name;
    protected final String description;
    /**
     * Final and set here, so every instance holds '!'; getPrefix returns it unless a subclass
     * overrides that getter.
     */
    protected final char prefix = '!';

    public Command(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public abstract void run(MessageReceivedEvent e, String[] args);

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public char getPrefix() {
        return prefix;
    }

    public boolean isOpCommand() {
        return false;
    }
}
