/*
 * Callback that holds one measured placeable; each invoke casts its argument to the placement
 * scope and places the placeable at offset 0, 0.
 */
package app.typography;

public final class PlacementBlock extends s9.k_2 implements r9.l_2 {
    public final j1.v0_2 placeable;

    public PlacementBlock(j1.v0_2 placeable) {
        super(1);
        this.placeable = placeable;
    }

    public final Object invoke(Object scope) {
        j1.v0_2.a_2.c((j1.v0_2.a_2) scope, placeable, 0, 0);
        return f9.o_2.a;
    }
}
