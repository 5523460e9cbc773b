/*
 * Plain holder for one shop as MainActivity reads it from the shops answer: an id, a name, an
 * image URL and a count, set through the no-argument constructor and the setters.
 */
package com.valrevo.marocpromo.Classes;

public class Magasins {
    int id;
    String nom;
    String chemin;
    /**
     * Read from the answer's "nbre" key; nothing here checks it against the catalogues actually
     * received.
     */
    int nbre;

    public Magasins() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    // The image's full URL, as the server sends it
    public String getChemin() {
        return chemin;
    }

    public void setChemin(String chemin) {
        this.chemin = chemin;
    }

    // Number of catalogues
    public int getNbre() {
        return nbre;
    }

    public void setNbre(int nbre) {
        this.nbre = nbre;
    }
}
