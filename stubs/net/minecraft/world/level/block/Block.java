// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultState() {
        // A new state each call, not cached.
        return new BlockState(this, 0);
    }
}
