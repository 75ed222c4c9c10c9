/*
 * AppletHost: joue le role de l'hote d'applet, absent ici. Comme un navigateur, il cree
 * Main et appelle init(), qui ouvre la fenetre "GUI pour Espere".
 */
public class AppletHost {
  public static void main(String[] args) {
    new net.torvino.espere.Main().init();
  }
}
