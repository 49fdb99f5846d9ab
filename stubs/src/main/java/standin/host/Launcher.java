// Stand-in host: the console start of the host (see README). Not Minecraft's code.
package standin.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Launcher {
    public static void main(String[] args) throws Exception {
        Host host = Host.start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print("> ");
        System.out.flush();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("stop")) break;
            System.out.println(host.run(line));
            System.out.print("> ");
        System.out.flush();
        }
        Host.log("Stopping the server");
        System.exit(0);
    }
}
