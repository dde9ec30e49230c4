/**
 * A plain holder for calculation settings; its fields have no defaults beyond Java's zeros.
 */
public final class CalcParams {

	double timezone;
	int calcMethod;
	int asrMethod;
	int latitudeRule;
	int dstMode;
}
