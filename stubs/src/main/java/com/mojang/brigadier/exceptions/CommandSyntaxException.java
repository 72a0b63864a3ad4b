// Stand-in for brigadier's CommandSyntaxException: a command that cannot run, with its reason.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
