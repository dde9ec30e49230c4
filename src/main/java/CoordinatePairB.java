/**
 * Holds two public double coordinates, both set in the constructor.
 */
final class CoordinatePairB {
    
    public CoordinatePairB(AstroCalc calc, double first, double second) {
        coordone = first;
        coordtwo = second;
    }

    public double coordone;
    public double coordtwo;
}
