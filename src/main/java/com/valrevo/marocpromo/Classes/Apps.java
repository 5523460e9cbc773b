package com.valrevo.marocpromo.Classes;

public class Apps {
    String nom;
    String description;
    String store;
    String chemin;

    public Apps() {
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Play Store id of the app
    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    // The image's full URL, as the server sends it
    public String getChemin() {
        return chemin;
    }

    public void setChemin(String chemin) {
        this.chemin = chemin;
    }
}
