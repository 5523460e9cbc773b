package com.valrevo.marocpromo.Classes;

public class Produits {
int nbrepage;
    String nom;

    public Produits() {
    }

    public int getNbrepage() {
        return nbrepage;
    }

    public void setNbrepage(int nbrepage) {
        this.nbrepage = nbrepage;
    }

    // Returns the stored name prefixed with the site's base URL
    public String getNom() {
        // If nom was never set, Java concatenation appends the literal text "null" after the base.
        return "https://www.catalog-site.example/"+nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
}
