package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The ten best scores, best first, in the record store "scores": one record holding the count,
 * then each name and score.
 */
public final class HighScores {

    private static final String STORE = "scores";
    private static final int SIZE = 10;

    /** Adds the score in its place; an entry below the tenth drops out. */
    public void addScore(String name, int score) {
        String[] names = new String[SIZE + 1];
        int[] scores = new int[SIZE + 1];
        byte[] table = Main.load(STORE);
        try {
            int count = 0;
            if (table != null) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(table));
                count = in.readInt();
                for (int i = 0; i < count; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            // The new entry goes behind those at least as good.
            int at = count;
            while (at > 0 && scores[at - 1] < score) {
                names[at] = names[at - 1];
                scores[at] = scores[at - 1];
                at--;
            }
            names[at] = name;
            scores[at] = score;
            count = Math.min(count + 1, SIZE);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(count);
            for (int i = 0; i < count; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            Main.store(STORE, bytes.toByteArray());
        } catch (IOException e) {
            // The score is not kept.
        }
    }
}
