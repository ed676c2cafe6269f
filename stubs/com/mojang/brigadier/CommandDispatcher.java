// Stand-in for Brigadier's dispatcher: follows a typed line along the registered tree, then runs it or completes its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, String> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input, source, arguments, new int[1], false);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The completions of input's last word, from the suggestion providers of the arguments that may follow. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        Map<String, String> arguments = new HashMap<>();
        int[] cursor = new int[1];
        ArgumentBuilder<S> node = walk(input, source, arguments, cursor, true);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, cursor[0]);
        for (ArgumentBuilder<S> child : node.children) {
            if (child.requirement.test(source) && child.suggestions != null) {
                child.suggestions.apply(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture().join().getList();
    }

    /** Follows input's words from the root; with partial, stops before the last word, whose start is left in cursor. */
    private ArgumentBuilder<S> walk(String input, S source, Map<String, String> arguments, int[] cursor, boolean partial)
            throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        while (cursor[0] < input.length()) {
            int space = input.indexOf(' ', cursor[0]);
            if (partial && space < 0) return node;
            ArgumentBuilder<S> next = null;
            int end = 0;
            for (ArgumentBuilder<S> child : node.children) {
                end = child.type == StringArgumentType.GREEDY || space < 0 ? input.length() : space;
                String word = input.substring(cursor[0], end);
                // Any non-empty text fills an argument and the first matching child wins, whereas
                // Brigadier's word() reads only unquoted characters and its dispatcher weighs
                // every matching child.
                if (child.requirement.test(source) && (child.type == null ? word.equals(child.name) : !word.isEmpty())) {
                    if (child.type != null) arguments.put(child.name, word);
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command");
            node = next;
            cursor[0] = Math.min(end + 1, input.length());
        }
        return node;
    }
}
