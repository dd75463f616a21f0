/*
 * Holds a mutable id and territory-name pair. TerritorySpinAdapter labels spinner rows with
 * territoryName, and id stays on the chosen item.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Territory {
    private String id;
    private String territoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTerritoryName() {
        return territoryName;
    }

    public void setTerritoryName(String territoryName) {
        this.territoryName = territoryName;
    }
}
