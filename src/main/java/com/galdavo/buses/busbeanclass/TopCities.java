/*
 * Holds a city's name and id as two strings, set once through the constructor and read back
 * through two getters.
 */
package com.galdavo.buses.busbeanclass;

public class TopCities {

    private  String TopCitiesName;
    private String TopCitiesId;


    public TopCities(String TopCitiesName,String TopCitiesId){
        this.TopCitiesName=TopCitiesName;
        this.TopCitiesId=TopCitiesId;
    }

    public String getTopCitiesName(){
        return TopCitiesName;
    }
    public String getTopCitiesId(){
        return  TopCitiesId;
    }

}
