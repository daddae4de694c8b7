/*
 * Layout policy that measures its one child with the incoming constraints, takes the reported size
 * from block instead, and places the child at 0, 0.
 */
package app.typography;

public final class SizedLayoutPolicy implements j1.u_2 {
    public final r9.l_2<f2.c_2, f2.l_2> block;

    public SizedLayoutPolicy(r9.l_2<? super f2.c_2, f2.l_2> block) {
        this.block = (r9.l_2<f2.c_2, f2.l_2>) block;
    }

    public final j1.e0_2 o(j1.f0_2 scope, j1.c0_2 measurable, long constraints) {
        j1.v0_2 placeable = measurable.l(constraints);
        // Width comes from the high 32 bits and height from the low 32.
        long size = block.invoke(scope).a;
        return scope.a0(
                (int) (size >> 32),
                (int) (size & 4294967295L),
                g9.u_2.r,
                new PlacementBlock(placeable)
        );
    }
}
