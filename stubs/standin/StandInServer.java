// Stand-in for a Bukkit server, which is not rebuilt here: it loads the plug-in from plugin.yml,
// enables it, hands it the commands typed on standard input, and disables it on stop.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer{

	/** Starts the server. With "--player" and permission names, commands come from a player holding exactly those */
	public static void main(String[] args) throws Exception{
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		CommandSender sender = Bukkit.getConsoleSender();
		if(args.length > 0 && args[0].equals("--player")){
			Set<String> permissions = new HashSet<>();
			for(String name : Arrays.copyOfRange(args, 1, args.length))
				permissions.add(name.toLowerCase());
			sender = new Player(){
				public void sendMessage(String message){
					System.out.println(message);
				}
				public boolean hasPermission(String name){
					return permissions.contains(name.toLowerCase());
				}
			};
		}
		new File("plugins").mkdir();

		Map<String, Object> description;
		try(InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")){
			description = new Yaml().load(in);
		}
		@SuppressWarnings("unchecked")
		Set<String> commands = ((Map<String, Object>) description.get("commands")).keySet();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setEnabled(true);

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = input.readLine()) != null){
			String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
			String label = words[0];
			if(label.equals("stop"))
				break;
			// Bukkit sends a command's plugin.yml usage text when onCommand returns false, but
			// this stub drops that return value. It also prints its own unknown-command line
			// rather than Bukkit's message.
			if(commands.stream().noneMatch(label::equalsIgnoreCase))
				System.out.println("Unknown command: " + label);
			else if(! plugin.isEnabled())
				System.out.println(description.get("name") + " is disabled: /" + label + " can't be used.");
			else
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
		}
		plugin.setEnabled(false);
	}
}
