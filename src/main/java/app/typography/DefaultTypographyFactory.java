/*
 * Provides a shared factory whose a() builds a Typography with mask 8191, which sets all thirteen
 * option bits.
 */
package app.typography;

public final class DefaultTypographyFactory extends s9.k_2 implements r9.a_2 {
	public static final DefaultTypographyFactory INSTANCE = new DefaultTypographyFactory(0);

	public final Object a() {
		return new Typography(null, 8191);
	}

	public DefaultTypographyFactory(int arity) {
		super(arity);
	}
}
