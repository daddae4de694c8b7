package model;

import com.evvelix.enterprise.core.model.Authorization;

/**
 * The stored sign-in (Authorization) as the new-password screen reads it: the signed-in
 * credentials, the password policy, and whether the password is a temporary one that must be
 * replaced (the sign-in's resetPassword).
 */
public final class Auth {
    public final Authorization authorization;
    public final Credentials credentials;
    public final PasswordPolicy passwordPolicy;
    public final boolean temporaryPassword;

    private Auth(Authorization authorization) {
        this.authorization = authorization;
        this.credentials = authorization.signInInfo == null ? null : new Credentials(authorization.signInInfo.password);
        this.passwordPolicy = authorization.policy == null ? null : new PasswordPolicy(authorization.policy);
        this.temporaryPassword = authorization.resetPassword;
    }

    /** Null for no sign-in. */
    public static Auth of(Authorization authorization) {
        return authorization == null ? null : new Auth(authorization);
    }

    public static final class Credentials {
        public final String password;

        public Credentials(String password) {
            this.password = password;
        }
    }

    /** The rules a new password must meet; the length bounds are inclusive. */
    public static final class PasswordPolicy {
        public final Integer minLength;
        public final Integer maxLength;
        public final boolean requiresUppercase;
        public final boolean requiresLowercase;
        public final boolean requiresNumber;
        public final boolean requiresSpecial;

        public PasswordPolicy(Authorization.Policy policy) {
            this.minLength = policy.minimumLength;
            this.maxLength = policy.maximumLength;
            this.requiresUppercase = policy.requiresUpperCase;
            this.requiresLowercase = policy.requiresLowerCase;
            this.requiresNumber = policy.requiresDigit;
            this.requiresSpecial = policy.requiresSymbol;
        }
    }
}
