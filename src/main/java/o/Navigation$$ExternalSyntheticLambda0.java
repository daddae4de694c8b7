package o;

/**
 * The body of POST users (o.inferFromValueType), the list of the signed-in customer's users that
 * UsersRepository.syncUsers stores: it asks for every user, so it carries no field.
 */
public final class Navigation$$ExternalSyntheticLambda0 {
}
