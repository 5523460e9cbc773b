/*
 * Plain holder for one catalogue as MainActivity reads it from the catalogues answer, one field
 * per JSON key, with no checks on the values.
 */
package com.valrevo.marocpromo.Classes;

public class Catalogues {
    int id;
    /**
     * Filled from the answer's "idmagasin" key; MainActivityTest expects each shop's row to list
     * only its own catalogues.
     */
    int idmagasin;
    String nom;
    String periode;
    String chemin;
    /**
     * Page count; ProductActivityTest shows pages numbered from 1 up to this value.
     */
    int nbrepage;

    public Catalogues() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdmagasin() {
        return idmagasin;
    }

    public void setIdmagasin(int idmagasin) {
        this.idmagasin = idmagasin;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    // The image's full URL, as the server sends it
    public String getChemin() {
        return chemin;
    }

    public void setChemin(String chemin) {
        this.chemin = chemin;
    }

    public int getNbrepage() {
        return nbrepage;
    }

    public void setNbrepage(int nbrepage) {
        this.nbrepage = nbrepage;
    }
}
