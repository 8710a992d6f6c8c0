// Stand-in for brigadier's CommandContext: carries the source of a running command.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
